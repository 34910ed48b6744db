package prisavio.sms.app.room.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.model.RoomLocal;
import prisavio.sms.app.utils.StringUtils;

/**
 * Builds a RoomLocal from one Room__c soup record, reading the keys RoomClient.saveRoom and
 * newJsonRoom write.
 */
public class RoomDeserializer implements JsonDeserializer<RoomLocal> {

    @Override
    public RoomLocal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException if the element is not a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();

        RoomLocal roomLocal = new RoomLocal();
        // An absent key or a JSON null gives null through getNullAsEmptyString.
        roomLocal.setObjectId(StringUtils.getNullAsEmptyString(jsonObject.get(Room.ID)));
        roomLocal.setSiteID(StringUtils.getNullAsEmptyString(jsonObject.get(Room.Site)));
        roomLocal.setRoomName(StringUtils.getNullAsEmptyString(jsonObject.get(Room.Name)));
        roomLocal.setFloor(StringUtils.getNullAsEmptyString(jsonObject.get(Room.FloorPiclist)));
        roomLocal.setRoomType(StringUtils.getNullAsEmptyString(jsonObject.get(Room.RoomType)));
        roomLocal.setFunctionalArea(StringUtils.getNullAsEmptyString(jsonObject.get(Room.FunctionalArea)));
        roomLocal.setBuilding(StringUtils.getNullAsEmptyString(jsonObject.get(Room.Building)));

        return roomLocal;
    }
}
