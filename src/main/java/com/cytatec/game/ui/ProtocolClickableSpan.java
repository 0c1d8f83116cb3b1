/*
 * A clickable span for the protocol text. A click opens a fixed web page with ACTION_VIEW, and the
 * link text is coloured from a colour resource looked up by name.
 */
package com.cytatec.game.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.cytatec.game.util.ResUtil;

final class  ProtocolClickableSpan extends ClickableSpan {

    final DialogController outer;

    ProtocolClickableSpan(DialogController outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/article/detail/990"));
            this.outer.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }

    }

    public void updateDrawState(TextPaint paint) {
        // super applies the standard link styling first, and only the colour is then replaced.
        super.updateDrawState(paint);
        paint.setColor(this.outer.activity.getResources().getColor(ResUtil.getId("color", "bg_procotol")));
    }
}
