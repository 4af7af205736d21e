package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Obstacle avoidance box in front of the camera: width and height (mm) around the optical axis,
 * nearer than distance (mm). alarm_status is set when at least pixel_threshold points of the cloud
 * lie inside.
 */
public class AvoidanceTypeDef extends Structure {
    public byte enable;
    public int width;
    public int height;
    public int distance;
    public int pixel_threshold;
    /**
     * This is an output: HPS3D_ObstacleAvoidance writes it. With pixel_threshold 400, exactly 400
     * points inside the box alarm.
     */
    public byte alarm_status;

    public AvoidanceTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("enable", "width", "height", "distance", "pixel_threshold", "alarm_status");
    }

    public AvoidanceTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends AvoidanceTypeDef implements Structure.ByReference {}
    public static class ByValue extends AvoidanceTypeDef implements Structure.ByValue {}
}
