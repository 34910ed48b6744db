/*
 * Fills the add-room form for one site with room types, floors, buildings and functional areas
 * from the soup managers, plus the site name. Everything is loaded synchronously on the calling
 * thread and then pushed to the view. The floor list is cached as JSON in the "MyVariables"
 * preferences under "My_map"; saveMap writes it and loadMap reads it back into an ordered map.
 */
package prisavio.sms.app.room.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.room.views.IAddRoomActivity;
import prisavio.sms.app.site.services.SiteSoupManager;

public class AddRoomPresenter {
    private IAddRoomActivity iAddRoomActivity;
    private LinkedHashMap<String, String> roomTypeHash;
    private LinkedHashMap<String, String> floorList;
    private LinkedHashMap<String, String> buildingList;
    private List<String> functionalAreaList;
    AppCompatActivity mActivity;

    public AddRoomPresenter(IAddRoomActivity iAddRoomActivity, AppCompatActivity mActivity) {
        this.iAddRoomActivity = iAddRoomActivity;
        this.mActivity = mActivity;
    }

    public void setInformation(String siteID) {

        // A null siteID does nothing: no query runs and no view method is called.
        if(siteID != null) {
            roomTypeHash = RoomSoupManager.getRoomType(siteID);
            SharedPreferences prefs = mActivity.getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
            // The cache key does not include siteID, so once stored the same floor list is served
            // for every site. Only the first call queries getFloorPickList.
            if (prefs.contains("My_map")) {
                floorList = loadMap();
            } else {
                saveMap(RoomSoupManager.getFloorPickList());
                floorList = loadMap();
            }
            buildingList = BuildingSoupManager.getBuilding(siteID);
            functionalAreaList = RoomSoupManager.getFunctionnalAreas(siteID);
            iAddRoomActivity.setBuilding(buildingList);
            iAddRoomActivity.setFloor(floorList);
            iAddRoomActivity.setFunctionalArea(functionalAreaList);
            iAddRoomActivity.setRoomtype(roomTypeHash);
            // getSiteFromSoup's result is dereferenced directly, so the site must exist in the
            // soup.
            iAddRoomActivity.setName(SiteSoupManager.getSiteFromSoup(siteID).getSiteName());
        }
    }

    public void saveMap(LinkedHashMap<String,String> inputMap){
        SharedPreferences pSharedPref = mActivity.getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        if (pSharedPref != null){
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            SharedPreferences.Editor editor = pSharedPref.edit();
            // Both commits write synchronously. The removal is committed on its own before the new
            // string is put and committed.
            editor.remove("My_map").commit();
            editor.putString("My_map", jsonString);
            editor.commit();
        }
    }
    public LinkedHashMap<String,String> loadMap(){
        LinkedHashMap<String,String> outputMap = new LinkedHashMap<String,String>();
        SharedPreferences pSharedPref = mActivity.getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        try{
            if (pSharedPref != null){
                String jsonString = pSharedPref.getString("My_map", (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while(keysItr.hasNext()) {
                    String key = keysItr.next();
                    // A non-string value makes this cast throw, and the catch below then returns
                    // the entries read so far. A missing key falls back to "{}" and yields an
                    // empty map.
                    String value = (String) jsonObject.get(key);
                    outputMap.put(key, value);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return outputMap;
    }

}
