package stubserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's MediaStore images table (content://media/external/images/media),
 * which only a device has. Each query scans the emulated external storage
 * (Environment.getExternalStorageDirectory()) for image files, as the media scanner would, puts
 * one row per file into an in-memory table and answers the caller's projection, selection and
 * sort order from it. Columns: _id, _data (the file's path), _display_name, _size, bucket_id
 * (the folder path's lower-case hash, as on a device), bucket_display_name (the folder's name),
 * date_added and date_modified (the file's modified time, in seconds). It is read-only.
 * {@link #register()} installs it under MediaStore.AUTHORITY, as the device provides it.
 */
public class MediaStoreImages extends ContentProvider {

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /** Registers the stand-in for MediaStore.AUTHORITY in the running Robolectric application. */
    public static MediaStoreImages register() {
        return Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            // MediaStore also answers other tables, such as video and audio; this stub gives null
            // for them.
            return null;
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER)");
        List<File> files = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), files);
        for (File file : files) {
            File folder = file.getParentFile();
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            row.put("_size", file.length());
            row.put("bucket_id", folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            row.put("bucket_display_name", folder.getName());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            db.insert("images", null, row);
        }
        return new CursorWrapper(db.query("images", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    /**
     * Adds the image files under dir, in path order, skipping hidden folders (a name starting with
     * a dot, such as the app's own DCIM/.Poster Maker) and folders that hold a .nomedia file, as
     * the media scanner does.
     */
    private static void scan(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory() && !name.startsWith(".")) {
                scan(child, out);
            } else if (IMAGE_TYPES.contains(name.substring(name.lastIndexOf('.') + 1))) {
                out.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // MediaStore answers a MIME type for its images URI; this stub gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // MediaStore accepts inserted images; this stub throws.
        throw new UnsupportedOperationException("the MediaStore stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the MediaStore stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the MediaStore stand-in is read-only");
    }
}
