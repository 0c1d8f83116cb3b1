/*
 * Submits the real-name form. It reads the name and id inputs and rejects the tap with a toast if
 * either is empty. Otherwise it puts the user id and both values into a parameter map, signs it
 * and enqueues verifyRealName. RealNameCallback handles the reply and receives this listener so it
 * can hide formLayout and show successLayout.
 */
package com.cytatec.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiService;
import com.cytatec.game.net.RequestParams;

import java.util.TreeMap;

final class RealNameClickListener implements View.OnClickListener {
   final DialogController owner;
   final EditText nameInput;
   final EditText idInput;
   final UserBean user;
   final LinearLayout formLayout;
   final LinearLayout successLayout;

   RealNameClickListener(DialogController owner, EditText nameInput, EditText idInput, UserBean user, LinearLayout formLayout, LinearLayout successLayout) {
      this.owner = owner;
      this.nameInput = nameInput;
      this.idInput = idInput;
      this.user = user;
      this.formLayout = formLayout;
      this.successLayout = successLayout;
   }

   @Override
   public final void onClick(View view) {
      String name = this.nameInput.getText().toString();
      String idNumber = this.idInput.getText().toString();
      // Only emptiness is checked: whitespace-only text passes and is sent exactly as typed.
      if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNumber)) {
         ApiService service = ApiClient.getService();
         String userId = this.user.getUserID();
         // TreeMap keeps keys sorted, so signParams receives the parameters in key order whatever order
         // they are put in.
         TreeMap<String, String> params = RequestParams.createParams();
         params.put("userId", userId);
         params.put("realName", name);
         params.put("idNumber", idNumber);
         // The name and id read here are handed to the callback, so what is saved on success
         // matches what was sent.
         service.verifyRealName(RequestParams.signParams(params)).enqueue(new RealNameCallback(this, idNumber, name));
      } else {
         ToastUtil.show("请输入正确的信息");
      }
   }
}
