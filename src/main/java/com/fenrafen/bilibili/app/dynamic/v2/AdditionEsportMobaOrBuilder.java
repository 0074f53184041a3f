/*
 * Declares read accessors for a message and its builder: text fields as String and ByteString
 * pairs, a repeated MatchTeam list, and two message fields that have presence checks.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface AdditionEsportMobaOrBuilder extends MessageLiteOrBuilder {
    String getHeadText();

    ByteString getHeadTextBytes();

    String getTitle();

    ByteString getTitleBytes();

    List<MatchTeam> getMatchTeamList();

    /**
     * Expects an index from 0 to getMatchTeamCount() minus 1.
     */
    MatchTeam getMatchTeam(int index);

    int getMatchTeamCount();

    AdditionEsportMobaStatus getAdditionEsportMobaStatus();

    boolean hasAdditionEsportMobaStatus();

    String getUri();

    ByteString getUriBytes();

    AdditionalButton getButton();

    boolean hasButton();

    String getSubTitle();

    ByteString getSubTitleBytes();

    String getType();

    ByteString getTypeBytes();

    String getCardType();

    ByteString getCardTypeBytes();
}
