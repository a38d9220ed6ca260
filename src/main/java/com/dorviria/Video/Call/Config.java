package com.dorviria.Video.Call;

import com.dorviria.Video.Call.adManager.AdDataStorage;

/**
 * App-wide settings. adsData is the ad config the loaders last read, or null before any has
 * loaded; the two URLs are where GetOutAdData and GetDriveAdData fetch it.
 */
public class Config {
    public static AdDataStorage adsData;
    public static String outAdDataUrl = "https://pastebin.com/raw/YOUR_PASTE_ID";
    public static String driveAdDataUrl = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
}
