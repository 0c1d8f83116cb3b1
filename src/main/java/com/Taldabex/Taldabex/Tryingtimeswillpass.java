package com.Taldabex.Taldabex;

public interface Tryingtimeswillpass {

    int Alwayshavefait();

    int Andstrengthyouwillgai();

    int Astheyalwaysdo();

    int Itallowsyoutocpe();

    int Justhavepatience();

    int Knowitwillpass();

    int Neverlosehope();

    int Soputonasmile();

    int Taldabex();

    int Taldabex1();

    int Tryingtimeswillpass();

    int Youlllivethroughyourpain();

    float Yourdreamswillcometrue();
}
