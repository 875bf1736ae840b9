/*
 * Starts a file download for one FileHistoryEntity by packing it into a BaseRequestEntity and
 * handing that to the shared BaseRequest instance. A listener set through setOnDownloadFile before
 * download() travels with the request; setting it afterwards does not reach a request already
 * submitted.
 */
package com.rallavan.valvatec.model.server.file_history;

import com.rallavan.valvatec.model.server.utils.base.BaseRequest;
import com.rallavan.valvatec.model.server.utils.base.BaseRequestEntity;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.base.TypeRequest;
import com.rallavan.valvatec.model.server.utils.download_file.OnDownloadFile;
import com.rallavan.valvatec.report.entity.FileHistoryEntity;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

public class DownloadFileService {

    private final FileHistoryEntity fileHistoryEntity;
    private OnDownloadFile onDownloadFile;

    public DownloadFileService(FileHistoryEntity fileHistoryEntity) {
        this.fileHistoryEntity = fileHistoryEntity;
    }

    public void download() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setTypeRequest(TypeRequest.DOWNLOAD_FILE);
        // Each call gets a fresh uuid, so calling download twice submits two separate requests.
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
        baseRequestEntity.setFileHistoryEntity(fileHistoryEntity);
        // Marked as not needing a token, unlike the services in this package that fetch file
        // history records.
        baseRequestEntity.setOauthType(OauthType.NO_NEED_TOKEN);
        baseRequestEntity.setOnDownloadFile(onDownloadFile);
        BaseRequest.getInstance().submit(baseRequestEntity);
    }

    public void setOnDownloadFile(OnDownloadFile onDownloadFile) {
        this.onDownloadFile = onDownloadFile;
    }

}
