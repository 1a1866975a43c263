// Stand-in for the ImagePicker library (com.lzy.imagepicker): a grid of the device's images (MediaStore,
// newest first, files that exist). In multi mode a tap ticks or unticks an image up to the select limit and
// "完成" returns the ticked ones; in single mode a tap returns that one. With showCamera the first cell takes
// a photo (the camera app's thumbnail, saved under the cache dir) and returns it. The result is RESULT_OK
// with an ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS; "返回" returns no data.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fendefen.app.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the device's images in a grid of plain cells and hands the pick back through setResult;
 * unlike the library's grid, it has no folder switch, preview or crop step, loads pictures with
 * Glide directly rather than through the picker's configured image loader, and keeps only the
 * small thumbnail the camera app returns instead of a full-size photo file.
 */
public class ImageGridActivity extends Activity {

    private static final int REQUEST_CAMERA = 1001;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker picker;
    private TextView doneView;
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagepicker_grid);
        picker = ImagePicker.getInstance();

        findViewById(R.id.ip_back).setOnClickListener(v -> finish());
        doneView = (TextView) findViewById(R.id.ip_done);
        doneView.setOnClickListener(v -> {
            if (!selected.isEmpty()) returnItems(selected);
        });
        doneView.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);

        loadImages();
        GridView grid = (GridView) findViewById(R.id.ip_grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        if (images.isEmpty() && !picker.isShowCamera()) {
            grid.setVisibility(View.GONE);
            findViewById(R.id.ip_empty).setVisibility(View.VISIBLE);
        }
        updateDone();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).isFile()) continue;
                ImageItem item = new ImageItem();
                item.path = path;
                images.add(item);
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private void onCellClick(int position) {
        if (picker.isShowCamera()) {
            if (position == 0) {
                takePicture();
                return;
            }
            position--;
        }
        ImageItem item = images.get(position);
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            returnItems(one);
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneView.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        doneView.setEnabled(!selected.isEmpty());
    }

    private void takePicture() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) return;
        Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) return;
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> one = new ArrayList<>();
        one.add(item);
        returnItems(one);
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(items));
        // This stub answers with RESULT_OK, while the library's grid answers with
        // ImagePicker.RESULT_CODE_ITEMS, so a caller that checks for that code will not match this
        // stub's result.
        setResult(RESULT_OK, data);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (picker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3
                    : getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(ImageGridActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (picker.isShowCamera() && position == 0) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍摄照片");
                camera.setTextColor(Color.WHITE);
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(0xFF3E3E3E);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            ImageItem item = images.get(picker.isShowCamera() ? position - 1 : position);
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(ImageGridActivity.this).load(new File(item.path)).into(image);
            if (picker.isMultiMode()) {
                TextView mark = new TextView(ImageGridActivity.this);
                int index = selected.indexOf(item);
                mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(index >= 0 ? 0xFF1AAD19 : 0x66000000);
                int markSize = Math.round(24 * getResources().getDisplayMetrics().density);
                cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.RIGHT));
            }
            return cell;
        }
    }
}
