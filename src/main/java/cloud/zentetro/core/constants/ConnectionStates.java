/*
 * Integer connection states with predicates over them, plus checkInTransition, which tells callers
 * whether a connection change is still under way and can show a toast saying so.
 */
package cloud.zentetro.core.constants;

import android.content.Context;

import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.core.R;

public class ConnectionStates
{
    /**
     * Declared long, unlike the int states below, and equal to none of them.
     */
    public static final long unknownState = -1L;

    public static final int stateIdle = 1;

    public static final int stateConnecting = 2;

    public static final int stateConnected = 3;

    public static final int stateBusy = 4;

    public static final int stateDisconnecting = 5;

    public static final int stateError = 6;

    /**
     * Returns false for busy, idle and error, and true for connecting, connected, disconnecting
     * and any other value. Example: state 5 with showError true and a non-null context shows the
     * still-disconnecting toast and returns true; with a null context it returns true without a
     * toast.
     */
    public static boolean checkInTransition(Context context, int state, boolean showError)
    {
        if (isBusy(state) || isIdleOrError(state))
        {
            return false;
        }
        if (context != null && isConnectingOrConnected(state) && showError)
        {
            ToastUtils.show(context, context.getString(R.string.core_service_connection_tips_still_connecting));
        }
        if (context != null && isDisconnecting(state) && showError)
        {
            ToastUtils.show(context, context.getString(R.string.core_service_connection_tips_still_disconnecting));
        }
        return true;
    }

    public static boolean isIdle(int state)
    {
        return state == stateIdle;
    }

    public static boolean isConnecting(int state)
    {
        return state == stateConnecting;
    }

    public static boolean isConnected(int state)
    {
        return state == stateConnected;
    }

    public static boolean isBusy(int state)
    {
        return state == stateBusy;
    }

    public static boolean isDisconnecting(int state)
    {
        return state == stateDisconnecting;
    }

    public static boolean isIdleOrError(int state)
    {
        return state == stateIdle || state == stateError;
    }

    /**
     * Gives the same result as isConnecting.
     */
    public static boolean isTesting(int state)
    {
        return state == stateConnecting;
    }

    public static boolean isDisconnected(int state)
    {
        return isIdleOrError(state);
    }

    public static boolean isConnectingOrConnected(int state)
    {
        return state == stateConnecting || state == stateConnected;
    }
}
