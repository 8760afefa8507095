// Stand-in for Forge's InputEvent: mouse buttons and triggered attack or use keys.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/**
 * swingHand is stored but never read here, unlike Forge, whose shouldSwingHand returns it.
 */
public class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final int button;
        private final KeyMapping keyMapping;
        private boolean swingHand = true;
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping) { this.button = button; this.keyMapping = keyMapping; }
        public boolean isAttack() { return button == 0; }
        public boolean isUseItem() { return button == 1; }
        public KeyMapping getKeyMapping() { return keyMapping; }
        public void setSwingHand(boolean value) { swingHand = value; }
    }

    public static class MouseButton extends InputEvent {
        private final int button, action;
        public MouseButton(int button, int action) { this.button = button; this.action = action; }
        public int getButton() { return button; }
        public int getAction() { return action; }

        public static class Pre extends MouseButton {
            public Pre(int button, int action) { super(button, action); }
        }
    }
}
