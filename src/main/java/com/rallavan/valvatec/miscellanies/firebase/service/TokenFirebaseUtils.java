/*
 * Sends the device's messaging token to the server together with a DeviceEntity snapshot.
 * fetchAndSendToken asks Firebase for the current token and passes it to sendDeviceToken once the
 * task succeeds, while the messaging service calls sendDeviceToken directly when a token is
 * refreshed. Results reported through OnResult are ignored, so nothing is retried here.
 */
package com.rallavan.valvatec.miscellanies.firebase.service;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.login_register.DeviceService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

public class TokenFirebaseUtils {

    /**
     * A failed task sends nothing; the token is read only after the success check, which also
     * makes getResult safe.
     */
    private static void sendTokenIfSuccessful(Task<String> task) {
        try {
            if (task.isSuccessful())
                sendDeviceToken(task.getResult(), new DeviceEntity(MyApplication.getContext()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the token is sent later on the task's completion callback.
     */
    public static void fetchAndSendToken() {
        try {
            FirebaseMessaging
                    .getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> sendTokenIfSuccessful(task));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void sendDeviceToken(String token, DeviceEntity device) {
        try {
            // The request is built from the token and device, and the listener is attached before
            // send is called.
            SendDataHandler service = new DeviceService(token, device);

            // Every callback is empty, so success, an invalid user and errors all end with no
            // effect.
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List state) {

                }

                @Override
                public void onSuccess(String success) {

                }

                @Override
                public void onInvalidUser() {

                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {


                }

                @Override
                public void onError(String error) {

                }
            });

            service.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
