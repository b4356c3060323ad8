/*
 * Holds one name/value pair for a multipart upload form, plus a file field that counts in equality
 * and hashing but not in ordering. Parameters sort by name, then by value.
 */
package com.quavivex.android.upload;

import java.io.File;
import java.io.Serializable;

public final class PostParameter implements Serializable, Comparable {
    private File file = null;
    String name;
    String value;

    public PostParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException for anything that is not a PostParameter. Values
        // compare as strings, so under the same name "10" sorts before "2".
        PostParameter that = (PostParameter) obj;
        int compared = this.name.compareTo(that.name);
        if (compared == 0) {
            return this.value.compareTo(that.value);
        }
        return compared;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof PostParameter) {
                PostParameter post = (PostParameter) obj;
                if (this.file != null ? this.file.equals(post.file) : post.file == null) {
                    if (this.name.equals(post.name) && this.value.equals(post.value)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (name*31 + value)*31, then adds the file hash or 0 when there is no file,
        // covering the same three fields that equals compares.
        int hashCode = ((this.name.hashCode() * 31) + this.value.hashCode()) * 31;
        return (this.file != null ? this.file.hashCode() : 0) + hashCode;
    }

    @Override
    public final String toString() {
        return "PostParameter{name='" + this.name + '\'' + ", value='" + this.value + '\'' + ", file=" + this.file + '}';
    }
}
