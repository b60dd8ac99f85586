/*
 * Holds process-wide device facts in mutable static fields and ranks the device into a DeviceState
 * tier. Callers set the screen size, memory, API level and device name, then call init_device.
 * AssetsUtil.init reads the resulting tier to choose its texture loaders.
 */
package connect.wordgame.adventure.puzzle;

public class Configuration {


    public static int screen_width = 720;
    public static int screen_height = 1280;
    public static DeviceState device_state = DeviceState.perfect;
    public static int availableMem = 256;
    public static int APILevel=14;
    public static float banner_screen_height = 0;
    public static String device_name = "";
    public static int abtest = 0;
    public static boolean countryUs = false;
    public static boolean countryJp=false;
    public static void init_device(){
        device_state = DeviceState.perfect;
        //720*1280
        if (screen_width * screen_height <= 720 * 1280) {
            device_state = DeviceState.good;
        }
        // The rules run in order, and a later match overrides an earlier one. Example: 480×800
        // with 512 MB on API 19. The area is 384000, which is at most 921600, so the tier is good.
        // The next two rules do not match. The third matches (memory below 600, area below
        // 1024000, API below 20), so the tier ends as very_poor.
        if (availableMem < 512 && screen_height * screen_width < 640 * 750 && APILevel < 23) {
            device_state = DeviceState.poor;
        }
        if (screen_height * screen_width < 1280 * 800 && APILevel < 16) {
            device_state = DeviceState.poor;
        }
        if (availableMem < 600 && screen_height * screen_width < 1280 * 800 && APILevel < 20) {
            device_state = DeviceState.very_poor;
        }
        if (device_name.equals("LG-D620")){
            device_state= DeviceState.very_poor;
        }
    }

    public enum DeviceState {
        very_poor, poor, good, perfect
    }

}
