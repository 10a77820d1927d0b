package zentetro.cloud;

/**
 * Permission names declared by the application.
 */

public final class GcmPermissions {

    public static final class Messaging {

        public static final String C2D_MESSAGE_PERMISSION = BuildConstants.APPLICATION_ID + ".permission.C2D_MESSAGE";
    }

}
