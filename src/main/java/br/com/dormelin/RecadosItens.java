package br.com.dormelin;

public class RecadosItens {

    private String REC_ID;
    private String REC_NOME;
    private String REC_CIDADE;
    private String REC_ESTADO;
    private String REC_DESCRICAO;
    private String REC_AUDIO;
    private String REC_STATUS;
    private String REC_DATA;
    private String REC_IP;
    private String REC_EXT_ID;
    private String REC_TIPO;
    private String REC_SIT_ID;
    private String REC_LINK;

    public RecadosItens(String rec_ID, String rec_NOME, String rec_CIDADE, String rec_ESTADO, String rec_DESCRICAO,
                        String rec_AUDIO, String rec_STATUS, String rec_DATA, String rec_IP, String rec_EXT_ID,
                        String rec_TIPO, String rec_SIT_ID, String rec_LINK) {
        REC_ID = rec_ID;
        REC_NOME = rec_NOME;
        REC_CIDADE = rec_CIDADE;
        REC_ESTADO = rec_ESTADO;
        REC_DESCRICAO = rec_DESCRICAO;
        REC_AUDIO = rec_AUDIO;
        REC_STATUS = rec_STATUS;
        REC_DATA = rec_DATA;
        REC_IP = rec_IP;
        REC_EXT_ID = rec_EXT_ID;
        REC_TIPO = rec_TIPO;
        REC_SIT_ID = rec_SIT_ID;
        REC_LINK = rec_LINK;
    }

    public String getREC_NOME() {
        return REC_NOME;
    }

    public String getREC_CIDADE() {
        return REC_CIDADE;
    }

    public String getREC_ESTADO() {
        return REC_ESTADO;
    }

    public String getREC_DESCRICAO() {
        return REC_DESCRICAO;
    }

    public String getREC_DATA() {
        return REC_DATA;
    }
}
