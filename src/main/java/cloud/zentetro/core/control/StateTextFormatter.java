/*
 * Turns a numeric connection state into a display string from the app's string resources. Both
 * methods check the ConnectionStates predicates in the same order and return the resource of the
 * first one that matches; getStateText also appends the overall percentage while connecting.
 */
package cloud.zentetro.core.control;

import android.content.Context;

import cloud.zentetro.core.R;
import cloud.zentetro.core.constants.ConnectionStates;

public class StateTextFormatter {

    /**
     * The first matching check wins, and a state matching none of them yields an empty string.
     * totalPercent is used only in the connecting branch: for example, 40 gives the resource text
     * followed by " 40%".
     */
    public static String getStateText(int currentState, int totalPercent, Context context) {
        if (ConnectionStates.isIdleOrError(currentState)) {
            return context.getString(R.string.core_service_state_disconnected);
        }
        if (ConnectionStates.isConnecting(currentState)) {
            return context.getString(R.string.core_service_state_tips_testing) + " " + totalPercent + "%";
        }
        if (ConnectionStates.isConnected(currentState)) {
            return context.getString(R.string.core_service_state_tips_connecting);
        }
        if (ConnectionStates.isBusy(currentState)) {
            return context.getString(R.string.core_service_state_connected);
        }
        if (ConnectionStates.isDisconnecting(currentState)) {
            return context.getString(R.string.core_service_state_tips_disconnecting);
        }
        return "";
    }

    /**
     * Uses the same predicate order as getStateText but adds no progress suffix. Unmatched states
     * also return an empty string.
     */
    public static String getStateLabel(int currentState, Context context) {
        if (ConnectionStates.isIdleOrError(currentState)) {
            return context.getString(R.string.core_service_state_tips_disconnected);
        }
        if (ConnectionStates.isConnecting(currentState)) {
            return context.getString(R.string.core_service_state_connecting);
        }
        if (ConnectionStates.isConnected(currentState)) {
            return context.getString(R.string.core_service_state_tips_connecting);
        }
        if (ConnectionStates.isBusy(currentState)) {
            return context.getString(R.string.core_service_state_tips_connected);
        }
        if (ConnectionStates.isDisconnecting(currentState)) {
            return context.getString(R.string.core_service_state_tips_disconnecting);
        }
        return "";
    }

}
