package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.jw.waterprotection.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    /**
     * The starting values 4 and 0 are always overwritten, since the only constructor sets both
     * fields.
     */
    public int cropWidth = 4;
    public int cropHeight = 0;
    public BannerImageLoader(int cropWidth, int cropHeight){
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 设置过渡效果、变换和占位图后加载到 imageView
        f.b.a.t.q.e.c_2 transitionOptions = new f.b.a.t.q.e.c_2().i(200);

        // Options are rebuilt on every call, so a change to the public crop fields applies from
        // the next image loaded.
        f.b.a.x.h_2 options = new f.b.a.x.h_2().J0(new j.a.a.a.k_2(cropWidth, cropHeight))
                .w0(R.mipmap.icon_place_holder)
                .x(R.mipmap.icon_place_holder)
                .d();

        f.b.a.e_2.D(context)
                .f(path)
                .D1(transitionOptions)
                .a(options)
                .i1(imageView);
    }

}
