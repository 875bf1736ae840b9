/*
 * Fetches one page of file history and keeps the parsed entries and the total page count for the
 * caller. The page number is fixed at construction and placed in the query string of a GET sent
 * with a token and an empty JSON body. After a successful reply the getters return that page's
 * FileHistoryEntity list and the page total; before one, they return an empty list and 0.
 */
package com.rallavan.valvatec.model.server.file_history;

import com.rallavan.valvatec.model.server.file_history.gson.FilesHistoryGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FileHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFilesHistoryService extends SendDataHandler {

    /**
     * Starts empty so the getter returns an empty list, not null, before a reply.
     */
    private List<FileHistoryEntity> linkDownloadEntities = new ArrayList<>();
    private final int currentPage;
    private int totalPage;

    public GetFilesHistoryService(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        // currentPage 2, for example, gives BASE_URL + "/files?page=2"; no bound on the page
        // number is checked here.
        return RouteServer.BASE_URL + "/files?page=" + currentPage;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            FilesHistoryGsonResponse linkDownloadGsonResponse = GsonSingleton.getInstance().getGson()
                    .fromJson(jsonObject.toString(), FilesHistoryGsonResponse.class);
            // The whole reply is parsed, not just its data object as in the single-file service;
            // entries that fail to convert are dropped inside toFileHistoryEntities.
            linkDownloadEntities = linkDownloadGsonResponse.toFileHistoryEntities();
            totalPage = linkDownloadGsonResponse.getTotalPage();
            return true;
        } catch (Exception e) {
            // On a parse failure the list and page total keep their earlier values and false is
            // returned.
            e.printStackTrace();
        }
        return false;
    }

    public List getLinkDownloadEntities() {
        return linkDownloadEntities;
    }

    public int getTotalPage() {
        return totalPage;
    }


}
