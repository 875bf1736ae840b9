/*
 * Sends the app's server calls through Volley: JSON bodies, multipart image uploads, image
 * downloads and file downloads, each described by a BaseRequestEntity. submit records the entity
 * by uuid in a shared list and checks for a token. dispatchRequest then picks the sender by
 * request type. Each Volley callback removes the entity from the list before reporting to the
 * listener that the entity carries. Errors become ErrorCodeServer values or the server's joined
 * message lines, and a 401 on a token request, or a missing token, reports invalid user to that
 * entity and fails every other listed entity.
 */
package com.rallavan.valvatec.model.server.utils.base;

import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.model.server.payment_receive.gson.ImageGsonResponse;
import com.rallavan.valvatec.model.server.sync.gson.PremiumGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.download_file.InputStreamVolleyRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.VolleyMultipartRequest;
import com.rallavan.valvatec.utils.MyFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseRequest {

    /**
     * Entities submitted and not yet answered, at most one per uuid; failAllEntities drains it
     * after an invalid-user event.
     */
    private final List<BaseRequestEntity> baseRequestEntities = new ArrayList<>();
    /**
     * File name attached to every multipart image part, whatever the local image file is called.
     */
    private static final String NAME_IMAGE_DEFAULT = "tankhah_image_12345678.jpeg";
    private static BaseRequest mInstance;

    /**
     * Created on the first call; the static download callbacks reach the shared list through this
     * instance.
     */
    public static BaseRequest getInstance() {
        if (mInstance == null)
            mInstance = new BaseRequest();
        return mInstance;
    }

    /**
     * Matching is by uuid, not object identity, so a second entity whose uuid is already listed is
     * not added.
     */
    private void addEntity(BaseRequestEntity baseRequestEntity) {
        boolean shouldAdd = true;
        for (BaseRequestEntity curRequest : baseRequestEntities)
            if (curRequest.getUuid().equals(baseRequestEntity.getUuid())) {
                shouldAdd = false;
                break;
            }

        if (shouldAdd) baseRequestEntities.add(baseRequestEntity);
    }

    //MANAGE ERROR
    private void failAllEntities() {
        // One try wraps the whole loop, so a listener that throws ends the draining at that entry.
        try {
            // Walks from the last index down, so removing the current entry never shifts entries
            // not yet visited.
            for (int i = baseRequestEntities.size() - 1; i >= 0; i--) {
                BaseRequestEntity curRequest = baseRequestEntities.get(i);
                switch (curRequest.getTypeRequest()) {
                    case SEND_DATA:
                    case SEND_IMAGE:
                        // Upload and data requests get CONNECTION_SERVER_ERROR with no error body.
                        curRequest.getOnResultBaseSendDataAndImage().onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR, null);
                        break;
                    case DOWNLOAD_IMAGE:
                        curRequest.getOnResultImageDownload().onErrorCode(ErrorCodeServer.DOWNLOAD_IMAGE_ERROR);
                        break;
                    case DOWNLOAD_FILE:
                        curRequest.getOnDownloadFile().onError(curRequest.getFileHistoryEntity().getId());
                        break;
                }

                baseRequestEntities.remove(curRequest);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the error body with the platform default charset; a missing networkResponse or a
     * non-JSON body yields null.
     */
    private JSONObject parseErrorBody(VolleyError error) {
        JSONObject jsonObject = null;
        try {
            String responseBody = new String(error.networkResponse.data);
            jsonObject = new JSONObject(responseBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    /**
     * Removes at most the first entry with this uuid and returns right away, so the for-each never
     * continues over the changed list.
     */
    private void removeEntity(String uuid) {
        try {
            for (BaseRequestEntity baseRequestEntity : baseRequestEntities) {
                if (baseRequestEntity.getUuid().equals(uuid)) {
                    baseRequestEntities.remove(baseRequestEntity);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the 401 check runs before the entity is removed, because handleInvalidUser
     * looks it up in the list. If networkResponse is null, the exception is caught and the general
     * path runs.
     */
    private void handleError(BaseRequestEntity curRequest, VolleyError error) {
        ManageLog.logErrorResponse(error);
        try {
            // Only NEED_TOKEN requests treat 401 as invalid user; others fall through to the
            // message handling.
            if (error.networkResponse.statusCode == 401 && curRequest.getOauthType() == OauthType.NEED_TOKEN) {
                handleInvalidUser(curRequest);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeEntity(curRequest.getUuid());
        JSONObject jsonError = null;
        try {
            jsonError = parseErrorBody(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Volley's connection-class errors map to fixed codes, passing whatever error JSON was
            // parsed and skipping the server messages.
            if (error instanceof NoConnectionError) {
                curRequest.getOnResultBaseSendDataAndImage().onErrorCode(ErrorCodeServer.NO_INTERNET_CONNECTION, jsonError);
                return;
            } else if (error instanceof NetworkError) {
                curRequest.getOnResultBaseSendDataAndImage().onErrorCode(ErrorCodeServer.NO_INTERNET_CONNECTION, jsonError);
                return;
            } else if (error instanceof TimeoutError) {
                curRequest.getOnResultBaseSendDataAndImage().onErrorCode(ErrorCodeServer.TIME_OUT, jsonError);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: body {"message":["Bad amount","Try again"]} gives "Bad amount\nTry again" and
        // onError; a body without a message array, or no body, gives "" and
        // CONNECTION_SERVER_ERROR.
        String message = joinErrorMessages(jsonError);
        if (message.isEmpty())
            curRequest.getOnResultBaseSendDataAndImage().onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR, jsonError);
        else
            curRequest.getOnResultBaseSendDataAndImage().onError(message, jsonError);
    }

    /**
     * Notifies the matching listed entity through the callback for its type, removes it, then
     * fails all remaining entities; if the uuid is not listed, only the failing step runs.
     */
    private void handleInvalidUser(BaseRequestEntity curRequest) {
        try {
            for (BaseRequestEntity baseRequestEntity : baseRequestEntities) {
                if (baseRequestEntity.getUuid().equals(curRequest.getUuid())) {
                    switch (curRequest.getTypeRequest()) {
                        case SEND_DATA:
                        case SEND_IMAGE:
                            curRequest.getOnResultBaseSendDataAndImage().onInvalidUser();
                            break;
                        case DOWNLOAD_IMAGE:
                            curRequest.getOnResultImageDownload().onInvalidUser();
                            break;
                        case DOWNLOAD_FILE:
                            curRequest.getOnDownloadFile().onInvalidUser();
                            break;
                    }

                    baseRequestEntities.remove(baseRequestEntity);
                    break;
                }
            }
            failAllEntities();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for error bodies: a null object or a missing or non-array "message" is caught and
     * yields "". Entries are joined with newlines.
     */
    private String joinErrorMessages(JSONObject jsonObject) {
        String errorJoined = "";

        try {
            ManageLog.logJsonError(jsonObject);
            JSONArray messagesArray = jsonObject.getJSONArray(KeyAndHeadersUtils.KEY_MESSAGE);
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < messagesArray.length(); i++) {
                if (i > 0) sb.append("\n");
                sb.append(messagesArray.getString(i));
            }

            errorJoined = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errorJoined;
    }

    /**
     * Success-side counterpart: the response's "message" array joined with newlines, or "" when
     * absent, so onSuccess always gets a non-null message.
     */
    private String joinMessages(JSONObject jsonObject) {
        StringBuilder message = new StringBuilder();
        try {
            JSONArray mess = jsonObject.getJSONArray(KeyAndHeadersUtils.KEY_MESSAGE);
            for (int i = 0; i < mess.length(); i++) {
                if (i > 0)
                    message.append("\n");
                message.append(mess.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return message.toString();
    }


    //REQUEST
    private void sendJsonRequest(BaseRequestEntity curRequest, Map headers) {
        // getUrlRequest adds app_version to the URL only for GET and DELETE, while getJsonRequest
        // adds it to the body for other methods.
        ManageLog.logJsonRequest(curRequest.getUrlRequest(), curRequest.getJsonRequest());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                curRequest.getMethodRequest().getValue(),
                curRequest.getUrlRequest(),
                curRequest.getJsonRequest(),
                response -> onJsonResponse(curRequest, response), error -> onJsonError(curRequest, error)
        ) {
            @Override
            public Map getHeaders() {
                return headers;
            }
        };
        // 60-second timeout with zero retries, so a slow call fails once with TimeoutError instead
        // of being resent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        try {
            // createRequestQueue builds and starts a new queue on each call, so each request runs
            // on its own queue.
            MyRequestQue.getInstance().createRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMultipartRequest(BaseRequestEntity curRequest, Map headers) {
        ManageLog.logImageRequest(curRequest.getUrlRequest(), MyFileUtils.getInternalFilePath(curRequest.getImage().getName()));
        // Stops here if the bitmap cannot be loaded; prepareImageFile has already removed the
        // entity and reported the error.
        if (!prepareImageFile(curRequest)) {
            return;
        }

        // true forces app_version into the URL even though uploads are not GET or DELETE, because
        // the multipart body carries only the image.
        String imageUrl = curRequest.getUrlWithAppVersion(true);

        if (curRequest.getUuid() != null &&
                !curRequest.getUuid().isEmpty()) {
            // Appends uuid with & or ? depending on whether a query already exists; for example, a
            // URL ending in ?app_version=V becomes ?app_version=V&uuid=U.
            imageUrl = imageUrl.contains("?")
                    ? imageUrl + "&uuid=" + curRequest.getUuid()
                    : imageUrl + "?uuid=" + curRequest.getUuid();
        }

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(
                imageUrl,
                headers,
                response -> onImageResponse(curRequest, response),
                error -> onImageError(curRequest, error)) {
            @Override
            protected Map getByteData() {
                // The bitmap stored by prepareImageFile is turned into bytes when Volley asks for
                // the body, sent under field "image" as image/jpeg.
                Map params = new HashMap();
                params.put("image", new DataPart(
                        NAME_IMAGE_DEFAULT,
                        MyFileUtils.bitmapToBytes(curRequest.getBitmap()),
                        "image/jpeg"));
                return params;
            }
        };
        // Uploads get twice the JSON timeout, 120 seconds, still with no retries.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, // Set new timeout in milliseconds
                0,   // Number of retries
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        try {
            MyRequestQue.getInstance().createRequestQueue().add(volleyMultipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads a resized copy of the image file into the entity; handleImageResponse later saves that
     * same bitmap locally. Returns false after removing the entity and reporting
     * CONNECTION_SERVER_ERROR when loading gives null.
     */
    private boolean prepareImageFile(BaseRequestEntity curRequest) {
        Bitmap bitmap = MyFileUtils.loadResizedBitmap(curRequest.getImage().getPath());
        curRequest.setBitmap(bitmap);

        if (curRequest.getBitmap() == null) {
            removeEntity(curRequest.getUuid());
            curRequest.getOnResultBaseSendDataAndImage()
                    .onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR, null);
            return false;
        }

        return true;
    }

    /**
     * Downloads from the file history entry's path, not from urlRequest, which is only logged. No
     * headers are passed and Volley's default retry policy applies.
     */
    private void downloadFile(BaseRequestEntity curRequest) {
        ManageLog.logUrlRequest(curRequest.getUrlRequest());

        InputStreamVolleyRequest request = new InputStreamVolleyRequest(
                MethodRequest.GET,
                curRequest.getFileHistoryEntity().getPath(),
                bytes -> onFileDownloaded(curRequest, bytes),
                error -> onFileDownloadError(curRequest, error), null);
        try {
            MyRequestQue.getInstance().createRequestQueue().add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Max width and height of 0 ask Volley not to scale, and RGB_565 decodes at two bytes per
     * pixel.
     */
    private void downloadImage(BaseRequestEntity baseRequestEntity, Map headers) {
        ManageLog.logUrlRequest(baseRequestEntity.getUrlRequest());
        // Create the ImageRequest
        ImageRequest imageRequest = new ImageRequest(
                baseRequestEntity.getUrlRequest(),
                bitmap -> onImageDownloaded(baseRequestEntity, bitmap),
                0, // maxWidth
                0, // maxHeight
                null,
                Bitmap.Config.RGB_565, // Decode configuration
                error -> onImageDownloadError(baseRequestEntity, error)
        ) {
            @Override
            public Map getHeaders() {
                return headers;
            }
        };

        imageRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, // Set new timeout in milliseconds
                0,   // Number of retries
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        try {
            MyRequestQue.getInstance().createRequestQueue().add(imageRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success path for uploads: decodes the body with the charset from the response headers and
     * refreshes the premium flag. It then maps "data" onto the entity's Image, saves the uploaded
     * bitmap under the resulting name and optionally inserts the Image. Any exception, such as a
     * missing "data" object, reports CONNECTION_SERVER_ERROR instead of success.
     */
    private void handleImageResponse(BaseRequestEntity curRequest, NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject jsonResponse = new JSONObject(jsonString);
            ManageLog.logJsonResponse(jsonResponse);
            parsePremiumResponse(jsonResponse);

            ImageGsonResponse imageGsonResponse = GsonSingleton.getInstance().getGson()
                    .fromJson(jsonResponse.getJSONObject("data").toString(), ImageGsonResponse.class);
            Image image = imageGsonResponse.fillImage(curRequest.getImage());
            curRequest.setImage(image);

            MyFileUtils.saveBitmapToInternal(curRequest.getBitmap(), image.getName());
            if (curRequest.isSaveImageToDB()) ImageUtils.insertImage(image);

            OnResultBaseSendDataAndImage onResult = curRequest.getOnResultBaseSendDataAndImage();
            // The listener gets an empty JSON object and message; the result is read from the
            // entity's updated Image.
            onResult.onSuccess(new JSONObject(), "");

        } catch (Exception e) {
            e.printStackTrace();
            curRequest.getOnResultBaseSendDataAndImage()
                    .onErrorCode(ErrorCodeServer.CONNECTION_SERVER_ERROR, null);
        }
    }

    /**
     * The entity is removed before the save, so it leaves the list whether saving succeeds or not;
     * a false save result reports onError with the same file history id.
     */
    private static void onFileDownloaded(BaseRequestEntity curRequest, byte[] downloadedFileBytes) {
        getInstance().removeEntity(curRequest.getUuid());
        try {
            boolean result = MyFileUtils.saveBytesToFiles(downloadedFileBytes, curRequest.getFileHistoryEntity().getFileName());

            if (result)
                curRequest.getOnDownloadFile().onSuccess(curRequest.getFileHistoryEntity().getId());
            else
                curRequest.getOnDownloadFile().onError(curRequest.getFileHistoryEntity().getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onFileDownloadError(BaseRequestEntity curRequest, VolleyError error) {
        getInstance().removeEntity(curRequest.getUuid());
        error.printStackTrace();

        try {
            curRequest.getOnDownloadFile().onError(curRequest.getFileHistoryEntity().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the decoded bitmap under imageNameDownload and passes the saved path on; an exception
     * while saving reports DOWNLOAD_IMAGE_ERROR.
     */
    private static void onImageDownloaded(BaseRequestEntity baseRequestEntity, Bitmap response) {
        getInstance().removeEntity(baseRequestEntity.getUuid());
        try {
            String path = MyFileUtils.saveBitmapToInternal(response, baseRequestEntity.getImageNameDownload());
            baseRequestEntity.getOnResultImageDownload().onSuccess(path);
        } catch (Exception e) {
            e.printStackTrace();
            baseRequestEntity.getOnResultImageDownload().onErrorCode(ErrorCodeServer.DOWNLOAD_IMAGE_ERROR);
        }
    }

    private static void onImageDownloadError(BaseRequestEntity baseRequestEntity, VolleyError error) {
        getInstance().removeEntity(baseRequestEntity.getUuid());
        ManageLog.logErrorResponse(error);
        baseRequestEntity.getOnResultImageDownload().onErrorCode(ErrorCodeServer.DOWNLOAD_IMAGE_ERROR);
    }


    /**
     * A missing or malformed "premium" object is caught and leaves the flag untouched, so
     * responses without it are not treated as errors.
     */
    private void parsePremiumResponse(JSONObject jsonResponse) {
        try {
            JSONObject premiumJson = jsonResponse.getJSONObject("premium");
            PremiumGsonResponse premiumResponse = GsonSingleton.getInstance().getGson()
                    .fromJson(premiumJson.toString(), PremiumGsonResponse.class);
            premiumResponse.updatePremiumFlag();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removal before the callback means a listener can submit a new entity with the same uuid and
     * have it accepted.
     */
    private void onJsonResponse(BaseRequestEntity curRequest, JSONObject response) {
        ManageLog.logJsonResponse(response);
        removeEntity(curRequest.getUuid());

        String message = joinMessages(response);
        parsePremiumResponse(response);
        curRequest.getOnResultBaseSendDataAndImage().onSuccess(response, message);
    }

    private void onJsonError(BaseRequestEntity curRequest, VolleyError error) {
        handleError(curRequest, error);
    }

    /**
     * Removes first, so even a malformed response takes the entity off the list.
     */
    private void onImageResponse(BaseRequestEntity curRequest, NetworkResponse response) {
        removeEntity(curRequest.getUuid());
        handleImageResponse(curRequest, response);
    }

    private void onImageError(BaseRequestEntity curRequest, VolleyError error) {
        handleError(curRequest, error);
    }

    /**
     * Marks SENDING before dispatch, so submitting this same entity again is ignored by submit;
     * each type gets its own header set, and file downloads get none.
     */
    private void dispatchRequest(BaseRequestEntity curRequest, String token) {
        curRequest.setStateRequest(StateRequest.SENDING);
        switch (curRequest.getTypeRequest()) {
            case SEND_DATA:
                sendJsonRequest(curRequest, KeyAndHeadersUtils.buildPostHeaders(token));
                break;

            case SEND_IMAGE:
                sendMultipartRequest(curRequest, KeyAndHeadersUtils.buildImageHeaders(token));
                break;
            case DOWNLOAD_IMAGE:
                downloadImage(curRequest, KeyAndHeadersUtils.buildGetHeaders(token));
                break;
            case DOWNLOAD_FILE:
                downloadFile(curRequest);
                break;
        }
    }

    /**
     * Entry point. An entity already SENDING stays listed but is not sent again. Any oauth type
     * other than NO_NEED_TOKEN, including null, needs a stored token; a null or empty token
     * triggers the invalid-user path, which also fails every other listed request.
     */
    public void submit(BaseRequestEntity baseRequestEntity) {
        addEntity(baseRequestEntity);

        if (baseRequestEntity.getStateRequest() == StateRequest.SENDING)
            return;

        String token = null;
        if (baseRequestEntity.getOauthType() != OauthType.NO_NEED_TOKEN) {
            token = UserUtils.getUserToken();
            if (token == null || token.isEmpty()) {
                handleInvalidUser(baseRequestEntity);
                return;
            }
        }

        dispatchRequest(baseRequestEntity, token);
    }

}
