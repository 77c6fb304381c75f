/*
 * Each group is an array, even with one entry, so a caller can add a whole group to a request the
 * same way; the arrays are static and every caller reads the same instance.
 */
package permission;

import android.Manifest;

/**
 * The runtime permissions of each platform permission group, for expanding a group name into the
 * permissions it stands for.
 */
public final class PermissionGroups {
    /**
     * Holds only constants; never instantiated.
     */
    private PermissionGroups() {
    }

    public static final String[] CALENDAR = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * Read and write contacts, plus GET_ACCOUNTS.
     */
    public static final String[] CONTACTS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};
    /**
     * Fine, coarse and background location together.
     */
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    /** READ_PHONE_NUMBERS and ANSWER_PHONE_CALLS joined the group in API 26. */
    public static final String[] PHONE = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.ANSWER_PHONE_CALLS};
    /**
     * PHONE without READ_PHONE_NUMBERS and ANSWER_PHONE_CALLS, the two the PHONE comment places in
     * API 26, for devices below that level.
     */
    public static final String[] PHONE_BELOW_O = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS};
    public static final String[] SENSORS = {Manifest.permission.BODY_SENSORS};
    /**
     * The five SMS and MMS permissions.
     */
    public static final String[] SMS = {
            Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS};
    /**
     * Read and write external storage.
     */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] ACTIVITY_RECOGNITION = {Manifest.permission.ACTIVITY_RECOGNITION};
}
