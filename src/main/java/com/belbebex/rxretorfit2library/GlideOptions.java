// Stand-in for the GlideOptions that Glide's annotation processor generates: a small replacement,
// written for this project. GlideRequests keeps its default options as this type.
package com.belbebex.rxretorfit2library;

import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
}
