package ru.quarovel.red.barberia.entity;

/**
 * chooseType is public, so it can be changed without setChooseType.
 */
public class AppointData {

    /**
     * Тип выбора: услуга, мастер или повтор отправки данных на сохранение записи
     */
    public int chooseType;

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

}
