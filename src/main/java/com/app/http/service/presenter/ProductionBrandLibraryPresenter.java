/*
 * Hands a brand-library listing to its IProBrandLibrary callback on the calling thread without
 * making any request. iProBrandLibrary builds four default-constructed ProductionRelatedEntity
 * items and passes them on, or passes an empty list if building them throws. parseResult is a
 * separate JSON helper.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.veldarel.hjy.entitiy.ProductionRelatedEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class ProductionBrandLibraryPresenter {

    public interface IProBrandLibrary{
        void iProBrandLibrary(ArrayList<ProductionRelatedEntity> mArrayList);
    }

    private IProBrandLibrary iProBrandLibrary;

    public ProductionBrandLibraryPresenter(IProBrandLibrary iProBrandLibrary){
        this.iProBrandLibrary = iProBrandLibrary;
    }

    public void iProBrandLibrary(Context context, ProductionRelatedEntity model){
        try {
            ArrayList<ProductionRelatedEntity> list = new ArrayList<>();

            // Fixed count: on success the callback receives exactly four entries, each holding
            // only the values its no-argument constructor gives.
            for(int i=0;i<4;i++){
                ProductionRelatedEntity entity = new ProductionRelatedEntity();
                list.add(entity);
            }
            iProBrandLibrary.iProBrandLibrary(list);
        }catch (Exception e){
            // The callback still runs once on failure, with an empty list, so callers need no
            // separate error path.
            ArrayList<ProductionRelatedEntity> list = new ArrayList<>();
            iProBrandLibrary.iProBrandLibrary(list);

        }

    }

    /**
     * Returns the root only when it is a JSON object, so a root like [1,2] yields null; malformed
     * text makes Gson throw rather than return null.
     */
    public JsonObject parseResult(String resultString){
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(resultString);
        JsonObject result = null;
        if (el.isJsonObject()) {
            result = el.getAsJsonObject();
        }
        return result;
    }
}
