/*
 * Stand-in for Android's media provider (authority "media"), which Robolectric does not have.
 * Only what the app's photo flows use: insert() makes an image row (the camera's EXTRA_OUTPUT target)
 * whose file lies in the external storage's DCIM folder unless the row names one in _data (a gallery
 * picture), query() returns a row's _id and _data, and openFile() lets the camera app write the row's file.
 * Tests and the start register it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private final List<String> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString(MediaStore.Images.Media.DATA);
        if (path == null) {
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
            dir.mkdirs();
            path = new File(dir, "IMG_" + (files.size() + 1) + ".jpg").getAbsolutePath();
        }
        files.add(path);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores the projection, selection and sort order and always returns just _id and _data,
        // unlike Android's media provider, which returns the requested columns.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        long id = ContentUris.parseId(uri);
        if (id >= 1 && id <= files.size()) {
            cursor.addRow(new Object[] {id, files.get((int) id - 1)});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(files.get((int) ContentUris.parseId(uri) - 1));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, as delete below also does, where Android's media
        // provider applies the change.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
