package com.midero.feedbacklib.constants;

import com.midero.feedbacklib.service.SensorService;

/** The extras the feedback screens pass each other. */
public class IntentKeys {
    /** The screenshot file that the feedback dialog hands to the screenshot editor. */
    public static final String screenshotPath = SensorService.bitmapFileKey;
}
