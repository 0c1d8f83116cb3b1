package com.cytatec.game.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class  ProtocolClickableSpan extends ClickableSpan {

    final SdkManager outer;

    ProtocolClickableSpan(SdkManager outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://docs.example/article/detail/990"));
            this.outer.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }

    }

    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(this.outer.activity.getResources().getColor(ResourceUtil.getId("color", "bg_procotol")));
    }
}
