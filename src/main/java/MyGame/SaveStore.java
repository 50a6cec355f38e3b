package MyGame;

import javax.microedition.rms.RecordStore;

/**
 * Keeps each saved value in its own record store, named by its key, as the store's one record.
 */
public final class SaveStore {

    public static void save(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(store.getNextRecordID() - 1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a key that was never saved.
     */
    public static String load(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, false);
            byte[] data = store.getRecord(store.getNextRecordID() - 1);
            store.closeRecordStore();
            return new String(data);
        } catch (Exception e) {
            return "";
        }
    }
}
