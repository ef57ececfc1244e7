// Stand-in for the speedometer view library, which is not served here: a text view that shows the
// speed it is given.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AwesomeSpeedometer extends TextView {

    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void speedTo(float speed) {
        // Shows the speed as text at once, for example 18.0, unlike the library's gauge, which
        // moves its needle.
        setText(String.valueOf(speed));
    }
}
