/*
 * Gson-mapped model of one field description (label, name and picklist values), together with the
 * soup name prefix and index spec that MetadataRetrieve uses when storing such records.
 */
package prisavio.sms.app.commons.models;

import com.google.gson.Gson;
import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class Metadatas {
    /**
     * Index path registered with the json1 type, so SmartStore reads it from the stored JSON
     * instead of a separate column.
     */
    public static final String METADATAS_LIST = "MetadatasList";
    /**
     * Prefix that is joined with an object name to form one soup per object.
     */
    public static final String METADATAS_SOUP = "Metadata";
    public static final IndexSpec[] METADATAS_INDEX_SPEC = {
            new IndexSpec(METADATAS_LIST, SmartStore.Type.json1)
    };
    private String label;
    private String name;

    /**
     * Gson fills fields by their Java names, so the JSON key must be exactly "picklistValues".
     */
    private PickListValues[] picklistValues;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PickListValues[] getPicklistValues() {
        return picklistValues;
    }

    public void setPicklistValues(PickListValues[] picklistValues) {
        this.picklistValues = picklistValues;
    }

    /**
     * Serialises the array to text and parses it back into model objects. An input of [] gives an
     * empty list, and a null argument throws a NullPointerException at toString.
     */
    public static List<Metadatas> parseMetadatas(JSONArray jsonArray) {
        Gson gson = new Gson();
        Metadatas[] metadata = gson.fromJson(jsonArray.toString(), Metadatas[].class);
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(metadata);
    }

}
