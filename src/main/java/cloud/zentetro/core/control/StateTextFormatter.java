package cloud.zentetro.core.control;

import android.content.Context;

import cloud.zentetro.core.R;
import cloud.zentetro.core.constants.ConnectionStates;

public class StateTextFormatter {

    public static String getStateText(int currentState, int totalPercent, Context context) {
        if (ConnectionStates.isIdleOrError(currentState)) {
            int resId = R.string.core_service_state_disconnected;
            return context.getString(resId);
        }
        if (ConnectionStates.isConnecting(currentState)) {
            int resId = R.string.core_service_state_tips_testing;
            return context.getString(resId) + " " + totalPercent + "%";
        }
        if (ConnectionStates.isConnected(currentState)) {
            int resId = R.string.core_service_state_tips_connecting;
            return context.getString(resId);
        }
        if (ConnectionStates.isBusy(currentState)) {
            int resId = R.string.core_service_state_connected;
            return context.getString(resId);
        }
        if (ConnectionStates.isDisconnecting(currentState)) {
            int resId = R.string.core_service_state_tips_disconnecting;
            return context.getString(resId);
        }
        return "";
    }

    public static String getStateLabel(int currentState, Context context) {
        if (ConnectionStates.isIdleOrError(currentState)) {
            int resId = R.string.core_service_state_tips_disconnected;
            return context.getString(resId);
        }
        if (ConnectionStates.isConnecting(currentState)) {
            int resId = R.string.core_service_state_connecting;
            return context.getString(resId);
        }
        if (ConnectionStates.isConnected(currentState)) {
            int resId = R.string.core_service_state_tips_connecting;
            return context.getString(resId);
        }
        if (ConnectionStates.isBusy(currentState)) {
            int resId = R.string.core_service_state_tips_connected;
            return context.getString(resId);
        }
        if (ConnectionStates.isDisconnecting(currentState)) {
            int resId = R.string.core_service_state_tips_disconnecting;
            return context.getString(resId);
        }
        return "";
    }

}
