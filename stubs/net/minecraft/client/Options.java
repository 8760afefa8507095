// Stand-in for Minecraft's Options: the key mappings and the camera type.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92096_ = new KeyMapping(), f_92095_ = new KeyMapping(), f_92089_ = new KeyMapping(), f_92090_ = new KeyMapping();
    public CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType m_92176_() { return cameraType; }
}
