// Stand-in for Google's native ad templates, which no registry here serves: not their code.
package com.google.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
