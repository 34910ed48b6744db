package prisavio.sms.app.commons.models;

/**
 * One entry of a describe field's picklistValues. Gson fills label and value by field name; the
 * other describe keys (active, defaultValue, validFor) are ignored.
 */
public class PickListValues {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
