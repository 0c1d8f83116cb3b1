package com.Taldabex.Taldabex.Taldabex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.Taldabex.Taldabex.Tryingtimeswillpass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class StyleTest {

    @Test
    public void stylesAnswerThroughTheInterface() {
        Context context = RuntimeEnvironment.getApplication();
        Tryingtimeswillpass dark = new DarkStyle(context);
        assertEquals(0x88000000, dark.Astheyalwaysdo());
        assertEquals(0xEEFFFFFF, dark.Justhavepatience());
        assertEquals(Gravity.CENTER, dark.Taldabex());
        assertEquals(0, dark.Alwayshavefait());
        assertEquals(30, dark.Itallowsyoutocpe());
        assertEquals(32, dark.Taldabex1());
        assertEquals(16, dark.Tryingtimeswillpass());
        assertEquals(48, dark.Andstrengthyouwillgai());
        assertEquals(28f, dark.Yourdreamswillcometrue(), 0f);

        Tryingtimeswillpass large = new LargeStyle(context);
        assertEquals(0xEE575757, large.Astheyalwaysdo());
        assertEquals(Color.WHITE, large.Justhavepatience());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, large.Taldabex());
        assertEquals(200, large.Alwayshavefait());
        assertEquals(20, large.Taldabex1());
        assertEquals(10, large.Tryingtimeswillpass());
        assertEquals(32, large.Andstrengthyouwillgai());
        assertEquals(32f, large.Yourdreamswillcometrue(), 0f);
    }
}
