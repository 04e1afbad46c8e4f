/*
 * Reads the device's media store through the content resolver and turns its rows into lists the
 * app can show. The two audio methods run the same loop over the external or internal volume. Each
 * keeps only rows flagged as music and only files larger than 800000 bytes, and each returns a new
 * list every call. Every song gets a fresh id from SongUtils, so a track scanned twice gets two
 * different song ids. The image method returns strings whose form depends on the Android version.
 */
package com.pelridor.xchat_core.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.user.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {
    public static final String TAG = "MusicUtils";

    /**
     * Returns music from the external volume, or an empty list if the resolver gives back a null
     * cursor; the selection drops every row whose is_music flag is zero.
     */
    public static List<LocalMusicInfo> getMusicData(Context context) {
        List<LocalMusicInfo> musicInfos = new ArrayList<>();
        // A null projection asks for every column, so each named column below can be looked up by
        // index.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "is_music!=0", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LocalMusicInfo localMusicInfo = new LocalMusicInfo();
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                localMusicInfo.setSongName(title);

                String time = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.YEAR));
                localMusicInfo.setYear(time);

                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                localMusicInfo.setAlbumName(album);

                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                localMusicInfo.setDuration(duration);

                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
                localMusicInfo.setSize(size);

                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                // The artist is stored as a one-element list because LocalMusicInfo holds artist
                // names as a list.
                List<String> artists = new ArrayList<>();
                artists.add(artist);
                localMusicInfo.setArtistName(artists);

                // The row id is used both as the local id and to build the playable content URI.
                long current = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
                localMusicInfo.setLocalId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)));
                // Each call yields a new id with the "third_" prefix, so SongUtils.isThirdPartyId
                // recognises these as local songs.
                localMusicInfo.setSongId(SongUtils.generateThirdPartyId());
                Uri pathUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, current);
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                localMusicInfo.setLocalUri(pathUri.toString());

                // The size threshold filters out short clips: a 500000-byte file is skipped, while
                // a 900000-byte file is kept.
                if (localMusicInfo.getSize() > 800000L) {
                    musicInfos.add(localMusicInfo);
                }
            }
            cursor.close();
        }

        return musicInfos;
    }

    /**
     * Same scan as getMusicData but against the internal volume, so the URIs it builds resolve
     * only there.
     */
    public static List<LocalMusicInfo> getInternalMusicData(Context context) {
        List<LocalMusicInfo> musicInfos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, "is_music!=0", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LocalMusicInfo localMusicInfo = new LocalMusicInfo();
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                localMusicInfo.setSongName(title);

                String time = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.YEAR));
                localMusicInfo.setYear(time);

                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                localMusicInfo.setAlbumName(album);

                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                localMusicInfo.setDuration(duration);

                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
                localMusicInfo.setSize(size);

                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                List<String> artists = new ArrayList<>();
                artists.add(artist);
                localMusicInfo.setArtistName(artists);

                long current = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
                localMusicInfo.setLocalId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)));
                localMusicInfo.setSongId(SongUtils.generateThirdPartyId());
                // The id is appended to the internal URI, matching the volume that was queried.
                Uri pathUri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, current);
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                localMusicInfo.setLocalUri(pathUri.toString());

                if (localMusicInfo.getSize() > 800000L) {
                    musicInfos.add(localMusicInfo);
                }
            }
            cursor.close();
        }

        return musicInfos;
    }

    /**
     * Returns one string per JPEG, PNG, JPG or WebP image on external storage, newest first by
     * DATE_ADDED, or an empty list when the cursor is null.
     */
    public static List<String> getImageData(Context context){
        List<ImageInfo> imageInfoList = new ArrayList<>();
        List<String> imagePathList = new ArrayList<>();
        //从磁盘指定位置获取图片
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
                        + MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
                        + MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
                        + MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png", "image/jpg", "image/webp"},
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageInfo imageInfo = new ImageInfo();
                // getColumnIndexOrThrow is safe to use here because _ID is in the projection; a
                // missing column would throw IllegalArgumentException.
                long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                imageInfo.setImageId(imageId);
                // 通过ImageUri获取真实的图片
                Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);

                // The lint suppression covers getColumnIndex possibly returning -1; DATA is in the
                // projection, so the index is found.
                @SuppressLint("Range") String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                // From Android 11 (API 30, R) on, the content URI string is returned; earlier
                // versions return the raw file path from DATA, so callers must accept both forms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    imageInfo.setImageUri(imageUri.toString());
                    imagePathList.add(imageUri.toString());
                } else {
                    imageInfo.setImageUri(path);
                    imagePathList.add(path);
                }

                imageInfoList.add(imageInfo);
            }
            cursor.close();
        }

        return imagePathList;
    }
}
