/*
 * Holds stateless helpers for the app's text values. It makes placeholder ids for records created
 * offline, converts date strings between the Salesforce SDK's shared timestamp format and the
 * dotted display format "yyyy.MM.dd HH:mm:ss", and reads JSON elements with null defaults. A group
 * of methods builds maps from stored picklist values to labels read from string resources through
 * MainApplication.getContext(), and getKeyFromValue turns a chosen label back into its stored key.
 * Most parse failures are printed and give an empty string or 0 rather than an exception.
 */
package prisavio.sms.app.utils;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartsync.util.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import prisavio.sms.app.MainApplication;
import prisavio.sms.app.R;

public class StringUtils {

    /**
     * Ids come from the clock, such as "local_1500000000000", so two calls in the same millisecond
     * return the same id.
     */
    public static String getIdOffline(){
        return "local_" + System.currentTimeMillis();
    }

    /**
     * Uses the same clock value with the prefix "INSP-local_", so an id and a name made in the
     * same millisecond share their number.
     */
    public static String getNameOffline(){
        return "INSP-local_" + System.currentTimeMillis();
    }

    public static String getFormatedDate(String date)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // The two replaces rewrite a suffix ".000+0000" first to ".0000" and then to "+0000",
        // which the pattern's Z can parse. A string without these suffixes passes through
        // unchanged.
        String newstring = date.replace("+0000", "0");
        String defectiveDate = newstring.replace(".0000", "+0000");

        String newDate;

        // Starts from the current time, so a string that fails to parse shows the present time
        // instead of failing.
        Date datewithtime = new Date();

        try {
            datewithtime = formatter.parse(defectiveDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Hours, minutes and seconds come from the deprecated Date getters in the default time
        // zone and are not zero-padded, so 10:05:03 prints as "10:5:3".
        String time = String.valueOf(datewithtime.getHours()+":"+datewithtime.getMinutes()+":"+datewithtime.getSeconds());

        String displayDay;
        // The day part is the raw text before the first "T" of the input, so unlike the time it is
        // not shifted to the default time zone.
        String[] parts1 = date.split("T");
        displayDay = parts1[0];

        newDate = displayDay + " - "+time;

        return newDate;

    }

    /**
     * Returns the text before the first "T", or the whole string when there is none.
     */
    public static String getFormatedDateSF(String date)
    {
        String[] parts = date.split("T");
        return parts[0];

    }
    /**
     * Parses with the SDK's shared timestamp format and rewrites the value as "yyyy.MM.dd
     * HH:mm:ss". Null or empty input gives "", and a parse failure also gives "" after printing
     * the stack trace. The cast requires the shared format to be a SimpleDateFormat.
     */
    public static String setFormattedDateSF(String string) {
        String formattedDate = "";
        Date date;
        SimpleDateFormat sdFormat = (SimpleDateFormat) Constants.TIMESTAMP_FORMAT;
        try {
            if (string != null && !string.equals("")) {
                date = sdFormat.parse(string);

                sdFormat = new SimpleDateFormat(
                        "yyyy.MM.dd HH:mm:ss");

                formattedDate = sdFormat.format(date);
            }
            else {
                return "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Reverses setFormattedDateSF: it reads the dotted display form and writes the SDK timestamp
     * format, returning "" when parsing fails.
     */
    public static String convertToSalesforceFormat(String dateFormated) {
        String string = "";
        SimpleDateFormat sdFormat = new SimpleDateFormat(
                "yyyy.MM.dd HH:mm:ss");
        try {
            Date date = sdFormat.parse(dateFormated);
            sdFormat = (SimpleDateFormat) Constants.TIMESTAMP_FORMAT;
            string = sdFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string;
    }

    public static String convertFormat(String inputDate){
        String string = "";
        Date date;
        SimpleDateFormat sdFormat;
        if (inputDate!=null && !inputDate.equals("")) {
            // Text without a dot is taken as already converted and returned as it is.
            if (!inputDate.contains(".")) {
                return inputDate;
            }else {
                sdFormat = new SimpleDateFormat(
                        "yyyy.MM.dd");
                try {
                    // parse reads from the start of the string and ignores anything after the
                    // date, so a dotted value with a time part still yields only the "yyyy-MM-dd"
                    // day.
                    date = sdFormat.parse(inputDate);
                    sdFormat = new SimpleDateFormat("yyyy-MM-dd");
                    string = sdFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else{
            return "";
        }
        return string;
    }

    public static String getYear(String inputDate){
        String string = "";
        Date date;
        SimpleDateFormat sdFormat;
        if (inputDate!=null && !inputDate.equals("")) {
            // Without a dot the whole input comes back unchanged, not just a year. With a dot the
            // input must match the shared timestamp format, otherwise "" is returned.
            if (!inputDate.contains(".")) {
                return inputDate;
            }else {
                sdFormat = (SimpleDateFormat) Constants.TIMESTAMP_FORMAT;
                try {
                    date = sdFormat.parse(inputDate);
                    sdFormat = new SimpleDateFormat("yyyy");
                    string = sdFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else{
            return "";
        }
        return string;
    }

    /**
     * Returns milliseconds since the epoch for a value in the shared timestamp format. Null, empty
     * and unparseable input all give 0.
     */
    public static long convertDateToLong(String dateToConver) {
        SimpleDateFormat sdFormat;
        Calendar cal;
        Date date;
        long dateinLong = 0;
        sdFormat = (SimpleDateFormat) Constants.TIMESTAMP_FORMAT;
        if (dateToConver!=null && !dateToConver.equals("")) {

            try {
                date = sdFormat.parse(dateToConver);
                sdFormat = new SimpleDateFormat(
                        "yyyy.MM.dd HH:mm:ss");
                cal = Calendar.getInstance();
                cal.setTime(date);
                dateinLong = cal.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateinLong;
    }

    /**
     * Gives null for a missing or JSON null element, and the element's string form otherwise.
     */
    public static String getNullAsEmptyString(JsonElement jsonElement) {
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return null;
        }
        return jsonElement.getAsString();
    }

    /**
     * A missing or JSON null element reads as false.
     */
    public static boolean getNullAsEmptyBoolean(JsonElement jsonElement) {
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return false;
        }
        return jsonElement.getAsBoolean();
    }

    /**
     * Scans the map in its iteration order and returns the first key whose value equals the given
     * one, or null if none does. Every value it meets must be non-null. With getSurfaceType's map,
     * the localized "select" label maps back to the empty key.
     */
    public static Object getKeyFromValue(Map hm, Object value){
        for(Object o:hm.keySet()){
            if(hm.get(o).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Keys are the stored status values and values are labels from string resources. The labels
     * are read again on each call, so they follow the current locale, and the LinkedHashMap keeps
     * the insertion order for display.
     */
    public static LinkedHashMap<String, String> getStatus()
    {
        LinkedHashMap<String,String> listStatus = new LinkedHashMap<String,String>();
        String notStarted = MainApplication.getContext().getString(R.string.Not_Started);
        String inProgress = MainApplication.getContext().getString(R.string.InProgress);
        String completed = MainApplication.getContext().getString(R.string.Completed);
        String waiting = MainApplication.getContext().getString(R.string.Waiting);
        String deferred = MainApplication.getContext().getString(R.string.Deferred);

        listStatus.put("Not Started",notStarted);
        listStatus.put("In Progress",inProgress);
        listStatus.put("Completed",completed);
        listStatus.put("Waiting on someone else",waiting);
        listStatus.put("Deferred",deferred);

        return listStatus;
    }

    /**
     * Laid out like getStatus: stored priority values map to localized labels, in the order they
     * are put below.
     */
    public static LinkedHashMap<String, String> getPriority()
    {
        LinkedHashMap<String,String> listPriority = new LinkedHashMap<String,String>();
        String normal = MainApplication.getContext().getString(R.string.Normal);
        String medium = MainApplication.getContext().getString(R.string.Medium);
        String high = MainApplication.getContext().getString(R.string.High);
        String low = MainApplication.getContext().getString(R.string.Low);

        listPriority.put("Normal",normal);
        listPriority.put("Medium",medium);
        listPriority.put("High",high);
        listPriority.put("Low",low);

        return listPriority;
    }

    /**
     * Unlike the other maps, this TreeMap orders entries by key rather than by insertion. The
     * empty key with the "select" label sorts first, then "Aluminium/Metallic", "Carpet" and so
     * on. "VCT" and "VCT-GlosTek" come before "Vinyl" because uppercase letters sort before
     * lowercase.
     */
    public static TreeMap<String, String> getSurfaceType()
    {
        TreeMap<String, String> listSurface = new TreeMap<>();
        String carpet = MainApplication.getContext().getString(R.string.Carpet);
        String concrete = MainApplication.getContext().getString(R.string.Concrete);
        String linoleum = MainApplication.getContext().getString(R.string.Linoleum);
        String marble = MainApplication.getContext().getString(R.string.Marble);
        String other = MainApplication.getContext().getString(R.string.Other);
        String stone = MainApplication.getContext().getString(R.string.Stone);
        String tiles = MainApplication.getContext().getString(R.string.Tiles);
        String vinyl = MainApplication.getContext().getString(R.string.Vinyl_Rubber);
        String wood = MainApplication.getContext().getString(R.string.Wood);
        String select = MainApplication.getContext().getString(R.string.select);
        String aluminium = MainApplication.getContext().getString(R.string.Aluminium);
        String cement = MainApplication.getContext().getString(R.string.Cement);
        String ceramic = MainApplication.getContext().getString(R.string.Ceramic);
        String epoxy = MainApplication.getContext().getString(R.string.Epoxy);
        String exposedAggregate = MainApplication.getContext().getString(R.string.Exposed_Aggregate);
        String granite = MainApplication.getContext().getString(R.string.Granite);
        String homogeneous = MainApplication.getContext().getString(R.string.Homogeneous);
        String interlockingTiles = MainApplication.getContext().getString(R.string.Interlocking_Tiles);
        String laminate = MainApplication.getContext().getString(R.string.Laminate);
        String metal = MainApplication.getContext().getString(R.string.Metal);
        String mosaic = MainApplication.getContext().getString(R.string.Mosaic);
        String naturalStone = MainApplication.getContext().getString(R.string.Natural_Stone);
        String nonFinish = MainApplication.getContext().getString(R.string.Non_Finish);
        String paviflex = MainApplication.getContext().getString(R.string.Paviflex);
        String raisedFloorPanel = MainApplication.getContext().getString(R.string.Raised_Floor_Panel);
        String synthetic = MainApplication.getContext().getString(R.string.Synthetic);
        String tarmac = MainApplication.getContext().getString(R.string.Tarmac);
        String terrazzo = MainApplication.getContext().getString(R.string.Terrazzo);
        String thermoplastique = MainApplication.getContext().getString(R.string.Thermoplastique);
        String vct = MainApplication.getContext().getString(R.string.VCT);
        String vctGlosTek = MainApplication.getContext().getString(R.string.VCT_GlosTek);
        String rubber = MainApplication.getContext().getString(R.string.Rubber);

        listSurface.put("",select);
        listSurface.put("Carpet",carpet);
        listSurface.put("Concrete",concrete);
        listSurface.put("Linoleum",linoleum);
        listSurface.put("Marble",marble);
        listSurface.put("Other",other);
        listSurface.put("Stone",stone);
        listSurface.put("Tiles",tiles);
        listSurface.put("Vinyl",vinyl);
        listSurface.put("Wood",wood);
        listSurface.put("Aluminium/Metallic",aluminium);
        listSurface.put("Cement",cement);
        listSurface.put("Ceramic",ceramic);
        listSurface.put("Epoxy",epoxy);
        listSurface.put("Exposed Aggregate",exposedAggregate);
        listSurface.put("Granite",granite);
        listSurface.put("Homogeneous",homogeneous);
        listSurface.put("Interlocking Tiles",interlockingTiles);
        listSurface.put("Laminate",laminate);
        listSurface.put("Metal",metal);
        listSurface.put("Mosaic",mosaic);
        listSurface.put("Natural Stone",naturalStone);
        listSurface.put("Non-Finish",nonFinish);
        listSurface.put("Paviflex",paviflex);
        listSurface.put("Raised Floor Panel",raisedFloorPanel);
        listSurface.put("Synthetic",synthetic);
        listSurface.put("Tarmac",tarmac);
        listSurface.put("Terrazzo",terrazzo);
        listSurface.put("Thermoplastique",thermoplastique);
        listSurface.put("VCT",vct);
        listSurface.put("VCT-GlosTek",vctGlosTek);
        listSurface.put("Rubber",rubber);

        return listSurface;
    }
    public static LinkedHashMap<String, String> getAreaCondition()
    {
        LinkedHashMap<String,String> listArea = new LinkedHashMap<String,String>();
        String good = MainApplication.getContext().getString(R.string.GOOD);
        String poor = MainApplication.getContext().getString(R.string.POOR);
        String veryPoor = MainApplication.getContext().getString(R.string.very_poor);
        String select = MainApplication.getContext().getString(R.string.select);

        // The empty key stands for no choice and carries the "select" label, so it comes first in
        // the list.
        listArea.put("",select);
        listArea.put("GOOD",good);
        listArea.put("POOR",poor);
        listArea.put("VERY POOR",veryPoor);

        return listArea;
    }

    /**
     * Maps the three stored priority reasons to their labels, led by the same empty "select"
     * entry.
     */
    public static LinkedHashMap<String, String> getPriorityToTackle()
    {
        LinkedHashMap<String,String> listToTackle = new LinkedHashMap<String,String>();
        String hseRisk = MainApplication.getContext().getString(R.string.HSE_risk);
        String impactSla = MainApplication.getContext().getString(R.string.Impact_SLA_not_achievable);
        String improvement = MainApplication.getContext().getString(R.string.improvement_analyzed);
        String select = MainApplication.getContext().getString(R.string.select);

        listToTackle.put("",select);
        listToTackle.put("HSE risk or regulatory non-compliance",hseRisk);
        listToTackle.put("Impact on image - SLA not achievable",impactSla);
        listToTackle.put("Possible improvement that could be analyzed",improvement);

        return listToTackle;
    }

    /**
     * A shorter status list without the waiting and deferred states, keyed like getStatus.
     */
    public static LinkedHashMap<String, String> getStatusLines()
    {
        LinkedHashMap<String,String> listStatus = new LinkedHashMap<String,String>();
        String notStarted = MainApplication.getContext().getString(R.string.Not_Started);
        String inProgress = MainApplication.getContext().getString(R.string.InProgress);
        String completed = MainApplication.getContext().getString(R.string.Completed);

        listStatus.put("Not Started",notStarted);
        listStatus.put("In Progress",inProgress);
        listStatus.put("Completed",completed);

        return listStatus;
    }


    /**
     * Shows the view before loading the Uri into it. A NullPointerException, such as one from a
     * null view, is printed and ignored.
     */
    public static void SetCapturedImage(ImageView target, Uri mediaPath) {
        try {
            target.setVisibility(View.VISIBLE);
            target.setImageURI(mediaPath);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Returns true as soon as an index spec's path equals the given path exactly. An empty array
     * gives false.
     */
    public static boolean searchIndexSpecs(IndexSpec[] m_indexes, String path) {
        boolean valideIndex = false;

        for(IndexSpec indexSpec : m_indexes){
            String indexPath = indexSpec.path;
            if(indexPath.equals(path)){
                valideIndex = true;
                break;
            }
        }
        return valideIndex;
    }

    /**
     * Parses a full month name in the default locale and returns its number padded to two digits,
     * so "March" gives "03" in an English locale. An unrecognized name gives "".
     */
    public static String getMonthNumber(String monthName) {
        String monthNumber = "";
        Date date;
        SimpleDateFormat sdFormat;
        try {
            sdFormat = new SimpleDateFormat("MMMM");
            date = sdFormat.parse(monthName);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            monthNumber = String.format("%02d", calendar.get(Calendar.MONTH)+1);

        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return monthNumber;
    }
}
