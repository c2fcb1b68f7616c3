package cyvovan.com.vodplayerview.constants;

/**
 * What the player was last given: the source type ("vidsts" = streamed by vid with a play-auth,
 * "localSource" = a saved file), the vid and the file address. Screens read and set these.
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "vidsts";
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_URL = "";
}
