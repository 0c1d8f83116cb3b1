/*
 * Fills the sub-account list when the request returns. On code 0 it appends the server entries to
 * the shared list, adds a trailing entry with id -1 and the add label, and tells the adapter to
 * redraw. Other codes show the server message in the owner's alert view when one exists. A null
 * reply does nothing, and errors go to the base ApiCallback.
 */
package com.cytatec.game.ui;

import com.cytatec.game.bean.SubAccountInfoBean;

import java.util.ArrayList;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;

final class SubAccountCallback extends ApiCallback {
   final DialogController owner;
   final ArrayList subAccounts;
   final DialogController.SubAccountAdapter adapter;

   SubAccountCallback(DialogController owner, ArrayList subAccounts, DialogController.SubAccountAdapter adapter) {
      this.owner = owner;
      this.subAccounts = subAccounts;
      this.adapter = adapter;
   }

   private void handleResult(SubAccountInfoBean bean) {
      if (bean != null) {
         if (bean.getCode() == 0) {
            // Trailing "add" entry with id -1
            SubAccountInfoBean.DataBean addItem = new SubAccountInfoBean.DataBean();
            addItem.setId(-1);
            addItem.setAccount("添加");
            // Entries are appended, not replaced: if the list already holds an earlier reply, each
            // reply adds its accounts again plus another -1 entry.
            this.subAccounts.addAll(bean.getData());
            // Added after the server entries so it sits last; starting from an empty list, two
            // server accounts give three items with the add entry at index 2.
            this.subAccounts.add(addItem);
            // Runs after both additions, so the adapter redraws once with the finished list.
            this.adapter.notifyDataSetChanged();
         } else if (this.owner.alertView != null) {
            this.owner.alertView.show("提示", bean.getMsg());
         }

      }
   }

   @Override
   public final void onSuccess(Object data) {
      SubAccountInfoBean bean = (SubAccountInfoBean)data;
      if (bean != null) {
         if (bean.getCode() == 0) {
            // Trailing "add" entry with id -1
            SubAccountInfoBean.DataBean addItem = new SubAccountInfoBean.DataBean();
            addItem.setId(-1);
            addItem.setAccount("添加");
            this.subAccounts.addAll(bean.getData());
            this.subAccounts.add(addItem);
            this.adapter.notifyDataSetChanged();
         } else if (this.owner.alertView != null) {
            this.owner.alertView.show("提示", bean.getMsg());
         }

      }
   }

   @Override
   public final void onError(ApiError.Kind kind, Throwable error) {
      super.onError(kind, error);
   }
}
