/*
 * Fetches the message categories. requestMessageType wraps type in a one-entry JSON object,
 * URL-encodes it and sends it through ApiHelper under the given method name. The parsed
 * MessageTypeBean or the error text is then passed to the attached view.
 */
package com.tormetor.fresh.ui.index.messagecenter;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.MessageTypeBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class MessageCenterPresenter extends MessageCenterContract.Presenter {
    @Override
    void requestMessageType(String method,int type) {
        HashMap<String, String> main = new HashMap<>();
        main.put("type", String.valueOf(type));
        // For type 0 Gson produces {"type":"0"}, with the number sent as a string because the map
        // holds strings.
        String mainRaw = new Gson().toJson(main);
        attchCall(ApiHelper.api().requestMessageType(method, URLEncoderUtils.getEnCode(mainRaw)))
                .enqueue(new RtCallback<MessageTypeBean>() {
                    @Override
                    public void onRtResponse(MessageTypeBean messageTypeBean) {
                        // view is checked because it may be null by the time the response arrives.
                        if (view != null) view.requestMessageTypeSuccess(messageTypeBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) view.requestMessageTypeFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
