/*
 * Converts a sub account title from server JSON into a SubAccountTitleFull that holds an
 * AccountTitle and its optional coding. Unlike the top-level conversion in
 * AccountTitleGsonResponse, the parent id comes from the JSON. Any exception is printed and null
 * is returned.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.SubAccountTitleFull;

import com.google.gson.annotations.SerializedName;

public class SubAccountTitleGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("parent_id")
    private Long parentId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("project_id")
    private Long projectId;

    @SerializedName("single_accounting_code")
    private CodingGsonResponse codingGsonResponse;

    public SubAccountTitleFull toSubAccountTitleFull() {
        try {
            AccountTitle accountTitle = new AccountTitle();
            accountTitle.setId(id);
            accountTitle.setName(name);
            accountTitle.setDescription(description);
            accountTitle.setProjectId(projectId);
            // parentId links this title to its parent; it stays null if the key is absent.
            accountTitle.setParentId(parentId);

            Coding coding = null;
            if (codingGsonResponse != null) {
                coding = codingGsonResponse.toCoding();
                // The coding uses the same ACCOUNT_TITLE model as top-level codings, keyed by this
                // sub-title's own id.
                coding.setModel(ModelCodingEnum.ACCOUNT_TITLE);
                coding.setModelId(id);
            }

            SubAccountTitleFull subAccountTitleFull = new SubAccountTitleFull();
            subAccountTitleFull.setSubAccountTitle(accountTitle);
            subAccountTitleFull.setCoding(coding);

            return subAccountTitleFull;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
