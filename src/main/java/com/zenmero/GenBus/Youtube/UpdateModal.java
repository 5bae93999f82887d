package com.zenmero.GenBus.Youtube;

/**
 * Row model of the video endpoints in Main_Interface; no screen reads its fields yet.
 */
public class UpdateModal {
}
