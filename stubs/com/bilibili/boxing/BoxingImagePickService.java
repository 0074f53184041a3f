// Stand-in for the maker's main module image picker service: hands the boxing picker stand-in to the screens that ask.
package com.bilibili.boxing;

import com.bilibili.moduleservice.main.ImagePickService;

public class BoxingImagePickService implements ImagePickService {

    @Override
    public Class<?> getImagePickActivityClass() {
        return BoxingPickerActivity.class;
    }
}
