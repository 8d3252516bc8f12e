/*
 * Links each sound outcome (success, failure and two beeps) to its raw audio resource ID, which
 * getKey returns.
 */
package com.weldario.basemodule.constants;

import com.weldario.basemodule.R;

public enum SoundEnum {
    SUCCESS(R.raw.ok),
    FAILURE(R.raw.error),
    BEEPER(R.raw.beeper),
    BEEPER_SHORT(R.raw.beeper_short);

    private int key;

    SoundEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
