package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * Stand-in for the channel's game-center SDK: told when its init has finished.
 */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> strings, int code);

    void onMiSplashEnd();
}
