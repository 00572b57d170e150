package com.obvifen.commonsdk;

/**
 * Stand-in for the common SDK: the kinds of role data the game uploads.
 */
public enum GAME_ACTION {
    CREATE_ROLE, ENTER_SERVER, ROLE_LEVEL_UP
}
