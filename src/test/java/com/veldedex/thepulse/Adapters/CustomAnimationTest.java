/*
 * Checks that CustomAnimation fades both buttons it is given to full transparency once 100 ms of
 * main-looper time has passed.
 */
package com.veldedex.thepulse.Adapters;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.veldedex.thepulse.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAnimationTest extends Host {

    @Test
    public void bothButtonsFadeOut() {
        Button choice1 = new Button(context());
        Button choice2 = new Button(context());
        new CustomAnimation(choice1, choice2).customAnimation();
        // Host sets the animator duration scale to zero, so 100 ms is enough for the fade to end.
        idle(100);
        assertEquals(0f, choice1.getAlpha(), 0f);
        assertEquals(0f, choice2.getAlpha(), 0f);
    }
}
