// Stand-in for Forge's ViewportEvent: posted while the camera is set up for a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    public static class ComputeCameraAngles extends ViewportEvent {
    }
}
