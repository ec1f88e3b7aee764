package com.garrozo.dinotoolsarkmap.activities

/**
 * File-private, so only code in this file can use this key.
 */
private const val TITLE_TAG = "settingsActivityTitle"
