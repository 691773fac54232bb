package com.example.config.model.translate;

import com.example.config.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The translation service's reply: the texts sent, each translated, in the order sent. */
public class TranslateModel extends CommonResponse {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean v) { data = v; }

    public static class DataBean implements Serializable {
        private List<TranslationsBean> translations;

        public List<TranslationsBean> getTranslations() { return translations; }
        public void setTranslations(List<TranslationsBean> v) { translations = v; }

        /** One text translated, and the language it was found to be in. */
        public static class TranslationsBean implements Serializable {
            private String translatedText;
            private String detectedSourceLanguage;

            public String getTranslatedText() { return translatedText; }
            public void setTranslatedText(String v) { translatedText = v; }
            public String getDetectedSourceLanguage() { return detectedSourceLanguage; }
            public void setDetectedSourceLanguage(String v) { detectedSourceLanguage = v; }
        }
    }
}
