/*
 * Holds app-wide session state in the single Application object and sets up Universal Image Loader
 * when the process starts. Android calls onCreate once per process. It stores the instance in a
 * static field so getInstance can reach it from any screen, then configures the image loader. The
 * other members are plain getters and setters over fields that screens share through getInstance.
 * Nothing here saves those fields, so they are lost when the process ends.
 */
package com.branodex.app.common;

import android.app.Application;

import com.branodex.app.service.entity.AddEvaluationDataEntity;
import com.branodex.app.service.entity.TakePictureEntity;
import com.branodex.app.service.entity.UserInfoEntity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class HZSApplication extends Application {

    private UserInfoEntity userEntity; //本地用户信息
    /**
     * Null until onCreate runs; it is set once and never cleared.
     */
    public static HZSApplication mApplication;
    private TakePictureEntity mTakePictureEntity;
    private boolean isShowPain = true; // 是否显示

    public int getPingCeId() {
        return pingCeId;
    }

    public void setPingCeId(int pingCeId) {
        this.pingCeId = pingCeId;
    }

    /**
     * Starts at -1 and keeps that value until setPingCeId is called.
     */
    private int pingCeId = -1;

    public boolean isShowPain() {
        return isShowPain;
    }

    public void setShowPain(boolean showPain) {
        isShowPain = showPain;
    }

    public AddEvaluationDataEntity getAddEvaluationDataEntity() {
        return addEvaluationDataEntity;
    }
    public void setAddEvaluationDataEntity(AddEvaluationDataEntity addEvaluationDataEntity) {
        this.addEvaluationDataEntity = addEvaluationDataEntity;
    }

    private AddEvaluationDataEntity addEvaluationDataEntity;

    public TakePictureEntity getTakePictureEntity() {
        return mTakePictureEntity;
    }

    public void setTakePictureEntity(TakePictureEntity mTakePictureEntity) {
        this.mTakePictureEntity = mTakePictureEntity;
    }

    public UserInfoEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserInfoEntity userEntity) {
        this.userEntity = userEntity;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Before this line runs, getInstance returns null.
        mApplication = this;
        initImageLoaderAttr();
    }

    public static HZSApplication getInstance() {
        return mApplication;
    }

    /**
     * 设置ImageLoader属性
     */
    private void initImageLoaderAttr() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(1500)).build();

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). The memory cache keeps one
        // size per image, and disk files are named by MD5. The newest queued request runs first,
        // and the disk cache in the app cache dir has no size cap.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiscCache(getCacheDir()))
                .build();
        // The loader must be initialised before any display call, and onCreate is the one place
        // that does it.
        ImageLoader.getInstance().init(config);
    }


}
