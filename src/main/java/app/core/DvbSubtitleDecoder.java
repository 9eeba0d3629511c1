/*
 * Decodes DVB subtitle data by handing each sample to a DvbParser configured from the codec
 * initialisation data, and wraps the parser's output in a DvbSubtitle.
 */
package app.core;

import java.util.List;

/**
 * A {@link SimpleSubtitleDecoder} for DVB subtitles.
 */
public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    private final DvbParser parser;

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        // Only the first initialisation entry is read, and an empty list makes get(0) throw.
        ParsableByteArray initializationByteArray = new ParsableByteArray(initializationData.get(0));
        int subtitlePageId = initializationByteArray.TCsRPk();
        int ancillaryPageId = initializationByteArray.TCsRPk();
        parser = new DvbParser(subtitlePageId, ancillaryPageId);
    }

    @Override
    protected SubtitleResult decode(byte[] data, int length, boolean reset) {
        if (reset) {
            parser.aqhbkW();
        }
        return new DvbSubtitle(parser.VTDGYE(data, length));
    }

}
