package com.obvifen.commonsdk;

import android.os.Bundle;

/**
 * Stand-in for the common SDK: how its answers reach the game.
 */
public interface ICommonCallback {
    void commonCallFunc(int actionId, int responseCode, String responseMsg, Bundle bundle);
}
